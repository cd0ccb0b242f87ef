package com.dralanor.scratch.core;

import java.io.IOException;
import java.util.Iterator;

/**
 * An object which joins pieces of text (specified as an {@link Iterable} or an
 * {@link Iterator}) with a separator. It either appends the results
 * to an {@link Appendable} or returns them as a
 * {@link String}.
 *
 * <p>All input elements are converted to strings using
 * {@link Object#toString()} before being appended.
 *
 * <p><b>Warning: joiner instances are always immutable</b>; a configuration
 * method such as {@code skipNulls} has no effect on the instance it
 * is invoked on! You must store and use the new joiner instance
 * returned by the method. This makes joiners thread-safe, and safe to
 * store as {@code static final} constants.
 *
 * <h3>Comparison to {@link StringBuilder}</h3>
 *
 * <p>The following code:
 *
 * <pre>{@code
 * StringBuilder sb = new StringBuilder();
 * for (String w : words) {
 *   if (sb.length() > 0) {
 *     sb.append(" ");
 *   }
 *   sb.append(w);
 * }
 * }</pre>
 *
 * <p>...is expressed much more concisely using one of the following:
 *
 * <pre>
 * Joiner.on(" ").join(words);
 * Joiner.on(" ").appendTo(sb, words.iterator());
 * </pre>
 */
public class Joiner {
  private final String separator;

  /** Returns a joiner which automatically places {@code separator} between consecutive elements. */
  public static Joiner on(String separator) {
    return new Joiner(separator);
  }

  /**
   * Counts what remains after dropping leading and trailing chars at or below space, the same rule
   * as String.trim; e.g. "  ab \n" gives 2.
   */
  private static int trimmedLength(CharSequence sequence) {
    int length = sequence.length();

    int left = 0;
    while (left < length && sequence.charAt(left) <= ' ') {
      left++;
    }
    int right = length;
    while (right > left && sequence.charAt(right - 1) <= ' ') {
      right--;
    }
    return right - left;
  }

  /**
   * Returns a joiner with the same behavior as this one, except that it skips
   * null elements and elements whose text is blank.
   */
  public Joiner skipNulls() {
    // The subclass copies only the separator. Text conversion still goes through this joiner, so a
    // subclass's toCharSequence keeps applying.
    return new Joiner(this) {
      @Override public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts) throws IOException {
        Preconditions.checkNotNull(appendable);
        Preconditions.checkNotNull(parts);
        // The first loop appends the first non-null, non-blank part with no separator; the second
        // prefixes every later kept part with one. E.g. separator "," over "a", " ", null, "b"
        // gives "a,b". Kept parts are appended untrimmed.
        while (parts.hasNext()) {
          Object part = parts.next();
          if (part != null) {
            CharSequence string = Joiner.this.toCharSequence(part);
            if (trimmedLength(string) > 0) {
              appendable.append(string);
              break;
            }
          }
        }
        while (parts.hasNext()) {
          Object part = parts.next();
          if (part != null) {
            CharSequence string = Joiner.this.toCharSequence(part);
            if (trimmedLength(string) > 0) {
              appendable.append(separator);
              appendable.append(string);
            }
          }
        }
        return appendable;
      }
    };
  }

  /**
   * Appends the string representation of each of {@code parts}, using the previously configured
   * separator between each, to {@code appendable}.
   */
  public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts)
  throws IOException {
	    Preconditions.checkNotNull(appendable);
    // An empty iterator leaves the appendable untouched. With the base conversion, a null part
    // throws IllegalArgumentException after earlier parts were already appended.
    if (parts.hasNext()) {
      appendable.append(toCharSequence(parts.next()));
      while (parts.hasNext()) {
    	  appendable.append(separator);
    	  appendable.append(toCharSequence(parts.next()));
      }
    }
    return appendable;
  }

  /**
   * Converts the given object to a string to be appended to the appendable.
   */
  CharSequence toCharSequence(Object part) {
	    Preconditions.checkNotNull(part);
    // CharSequence parts pass through unchanged; others use toString.
    return part instanceof CharSequence ? (CharSequence) part : part.toString();
  }

  /**
   * Appends the string representation of each of {@code parts}, using the previously configured
   * separator between each, to {@code builder}. Identical to
   * {@link #appendTo(Appendable, Iterator)}, except that it does not throw {@link IOException}.
   */
  public final StringBuilder appendTo(StringBuilder appendable, Iterator<?> parts) {
    try {
      // StringBuilder's append never throws IOException, so the catch cannot run.
      appendTo((Appendable) appendable, parts);
    } catch (IOException impossible) {
      throw new AssertionError(impossible);
    }
    return appendable;
  }

  /**
   * Returns a string containing the string representation of each of {@code parts}, using the
   * previously configured separator between each.
   */
  public final String join(Iterable<?> parts) {
    return join(parts.iterator());
  }

  /**
   * Returns a string containing the string representation of each of {@code parts}, using the
   * previously configured separator between each.
   */
  public final String join(Iterator<?> parts) {
    return appendTo(new StringBuilder(), parts).toString();
  }

  private Joiner(String separator) {
    // A null separator fails here with IllegalArgumentException rather than at join time.
    this.separator = Preconditions.checkNotNull(separator);
  }
  /**
   * Copy constructor for subclasses; it takes only the separator.
   */
  Joiner(Joiner prototype) {
    this.separator = prototype.separator;
  }
}
