/*
 * Lets a screen key supply its own transition, which TraversalPlanner prefers over its defaults.
 */
package com.allenex.eventicious.ui.common.navigation;

import flow.Traversal;

public interface TransitionProvider {
    ViewTransition getTransition(Traversal traversal);
}
