package com.garvenix.wordreader.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MimeTypesTest {
    @Test
    public void systemTypeElseAddedTypeElseAnyType() {
        MimeTypes mimeTypes = new MimeTypes();
        mimeTypes.put("application/x-foo", ".FOO");
        assertEquals("application/pdf", mimeTypes.getMimeType("report.v2.pdf"));
        // The extension was added as ".FOO" but "a.Foo" is expected to match, so the lookup is
        // expected to ignore case.
        assertEquals("application/x-foo", mimeTypes.getMimeType("a.Foo"));
        assertEquals("*/*", mimeTypes.getMimeType("a.unknownext"));
        assertEquals("*/*", mimeTypes.getMimeType("README"));
    }
}
