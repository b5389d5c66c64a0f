/*
 * Lists one folder's files in two groups by name prefix. Each list call hands this object to
 * PrimaryPrefixFilter or SecondaryPrefixFilter, and the filter reads the prefix fields while the
 * listing runs. The prefixes are neither final nor private, so changing them alters the next
 * listing.
 */
package com.zalneren.filters;

import java.io.File;

/**
 * A folder whose files are told apart by two name prefixes. The filters read the prefixes on
 * every call.
 */
public final class PrefixedFileStore {
  final File folder;
  String primaryPrefix;
  String secondaryPrefix;

  public PrefixedFileStore(File folder, String primaryPrefix, String secondaryPrefix) {
    this.folder = folder;
    this.primaryPrefix = primaryPrefix;
    this.secondaryPrefix = secondaryPrefix;
  }

  /** Files whose names start with the primary prefix; null when the folder can't be read. */
  public File[] listPrimary() {
    return folder.listFiles(new PrimaryPrefixFilter(this));
  }

  /** Files whose names start with the secondary prefix; null when the folder can't be read. */
  public File[] listSecondary() {
    return folder.listFiles(new SecondaryPrefixFilter(this));
  }
}
