package com.dralanor.scratch.core;

/**
 * Joiner that uses {@code nullText} for null elements and lets {@code delegate} convert the others.
 */
class NullSubstitutingJoiner extends Joiner {
  String nullText;
  Joiner delegate;

  @Override
  CharSequence toCharSequence(Object part) {
    // A null nullText is handed on to append, which writes "null" per the Appendable contract.
    if (part == null) {
      return nullText;
    }
    return delegate.toCharSequence(part);
  }

  protected NullSubstitutingJoiner(Joiner delegate, String nullText) {
    super(delegate);
    this.delegate = delegate;
    this.nullText = nullText;
  }


}
