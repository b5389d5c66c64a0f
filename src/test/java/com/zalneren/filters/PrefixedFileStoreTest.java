/*
 * Checks that PrefixedFileStore splits a folder's files by two name prefixes: listPrimary returns
 * those starting with the first prefix and listSecondary those starting with the second. A file
 * matching neither, such as notes.txt, appears in neither list.
 */
package com.zalneren.filters;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PrefixedFileStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> names(File[] files) {
        // File listing order is not fixed, so names are sorted before comparing.
        return Arrays.stream(files).map(File::getName).sorted().collect(Collectors.toList());
    }

    @Test
    public void listsTheFolderByEachPrefix() throws Exception {
        for (String name : new String[] {"report_1.txt", "report_2.txt", "draft_1.txt", "notes.txt"}) folder.newFile(name);
        PrefixedFileStore store = new PrefixedFileStore(folder.getRoot(), "report_", "draft_");
        assertEquals(Arrays.asList("report_1.txt", "report_2.txt"), names(store.listPrimary()));
        assertEquals(Arrays.asList("draft_1.txt"), names(store.listSecondary()));
    }
}
