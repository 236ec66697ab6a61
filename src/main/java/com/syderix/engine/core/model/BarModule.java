package com.syderix.engine.core.model;

import com.syderix.lib.core.view.Entry;

/**
 * The symbology writers' name for a bar, space or module of the page view.
 */
public class BarModule extends Entry {
}
