/*
 * Checks RawResourceDataSource against bytes read straight from the resource's file descriptor.
 * Opening at position 10 must report and stream the rest of the resource, with the listener
 * counting one start, the bytes and one end. A URI with another scheme must be refused with
 * DataSourceException.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A raw resource named by its id in a resource URI is streamed whole, from the given position on,
 * with the transfer reported to the listener; another scheme is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RawResourceDataSourceTest {

    @Test
    public void streamsResourceFromPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A framework drawable is used as the raw resource, so no test resource is needed.
        int resId = android.R.drawable.btn_star_big_on;
        byte[] expected;
        try (AssetFileDescriptor fd = app.getResources().openRawResourceFd(resId);
                FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            // The descriptor may point into a larger file, so the read starts at its start offset
            // and takes its declared length; the loop repeats because read can return fewer bytes
            // than asked.
            in.skip(fd.getStartOffset());
            expected = new byte[(int) fd.getLength()];
            int read = 0;
            while (read < expected.length) {
                read += in.read(expected, read, expected.length - read);
            }
        }
        // events counts transfer starts, total bytes transferred and transfer ends, in that order.
        int[] events = new int[3];
        RawResourceDataSource source = new RawResourceDataSource(app, new TransferListener<RawResourceDataSource>() {
            @Override
            public void onTransferStart(RawResourceDataSource s, DataSpec dataSpec) {
                events[0]++;
            }

            @Override
            public void onBytesTransferred(RawResourceDataSource s, int bytes) {
                events[1] += bytes;
            }

            @Override
            public void onTransferEnd(RawResourceDataSource s) {
                events[2]++;
            }
        });
        // The URI's scheme comes from RawResourceDataSource.decodeString and its path is the
        // resource id.
        Uri uri = Uri.parse(RawResourceDataSource.decodeString(70, 11, 15) + ":///" + resId);

        // Position 10 with length -1 asks for the rest: a resource of 1000 bytes would report 990
        // and stream 990.
        long length = source.open(new DataSpec(uri, 10, -1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64];
        int n;
        while ((n = source.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        source.close();

        assertEquals(expected.length - 10, length);
        assertEquals(expected.length - 10, out.size());
        assertEquals(expected[10], out.toByteArray()[0]);
        assertEquals(1, events[0]);
        assertEquals(expected.length - 10, events[1]);
        assertEquals(1, events[2]);
        try {
            // An http URI is refused; getUri is still expected to be non-null after the failed
            // open.
            source.open(new DataSpec(Uri.parse("http://127.0.0.1/" + resId), 0, -1));
            fail();
        } catch (DataSourceException expectedError) {
            assertTrue(source.getUri() != null);
        }
    }
}
