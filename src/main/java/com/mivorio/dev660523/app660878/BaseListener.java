package com.mivorio.dev660523.app660878;

/**
 * The common root of the app's listener interfaces.
 */
public interface BaseListener {
}
