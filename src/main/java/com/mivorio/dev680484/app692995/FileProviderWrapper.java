/*
 * Empty FileProvider subclass; all behavior comes from the support library.
 */
package com.mivorio.dev680484.app692995;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
