/*
 * Marker interface that adds no members to BaseListener.
 */
package com.mivorio.dev660523.app660878;

public interface PanelListener extends BaseListener {
}
