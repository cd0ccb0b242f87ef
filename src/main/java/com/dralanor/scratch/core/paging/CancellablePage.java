/*
 * A page that can also be run as an Action, adding no members.
 */
package com.dralanor.scratch.core.paging;

import com.dralanor.scratch.core.reactive.Action;

public interface CancellablePage<T> extends Action {
}
