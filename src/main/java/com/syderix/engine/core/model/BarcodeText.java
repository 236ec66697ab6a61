package com.syderix.engine.core.model;

import com.syderix.lib.core.view.ContentItem;

/**
 * The symbology writers' name for a human-readable text of the page view.
 */
public class BarcodeText extends ContentItem {
}
