/*
 * Filename filter that accepts names beginning with the store's primary prefix; the prefix is read
 * from the store on each call, the match is case-sensitive, and the directory is ignored.
 */
package com.zalneren.filters;

import java.io.File;
import java.io.FilenameFilter;

final class PrimaryPrefixFilter implements FilenameFilter {
  final PrefixedFileStore store;

  PrimaryPrefixFilter(PrefixedFileStore store) {
    this.store = store;
  }

  public final boolean accept(File dir, String name) {
    return name.startsWith(store.primaryPrefix);
  }
}
