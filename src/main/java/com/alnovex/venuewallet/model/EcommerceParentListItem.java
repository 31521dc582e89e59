/*
 * Contract for a parent row: the children it carries and whether it starts open.
 */
package com.alnovex.venuewallet.model;

import java.util.List;

/**
 * A parent row of the expandable wallet list, with its child rows.
 */
public interface EcommerceParentListItem {
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
