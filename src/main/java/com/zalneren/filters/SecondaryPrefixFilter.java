/*
 * Filename filter that accepts names beginning with the store's secondary prefix; the prefix is
 * read from the store on each call, the match is case-sensitive, and the directory is ignored.
 */
package com.zalneren.filters;

import java.io.File;
import java.io.FilenameFilter;

final class SecondaryPrefixFilter implements FilenameFilter {
  final PrefixedFileStore store;

  SecondaryPrefixFilter(PrefixedFileStore store) {
    this.store = store;
  }

  public final boolean accept(File dir, String name) {
    return name.startsWith(store.secondaryPrefix);
  }
}
