/*
 * Records pictures in an insertion-ordered map whose ids, handed out as its size plus one, are
 * shared by add and insert. install registers it under MediaStore.AUTHORITY. insert backs each new
 * id with a file in a temporary folder made in onCreate and routes writes for the returned uri to
 * that file. query turns an id from the selection args into the file path, and delete removes by
 * the uri's id. update reports one row and getType reports JPEG for every uri.
 */
package com.ixvitor.misc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The phone's media store for the tests: pictures by id, each a file in a temporary folder. */
public class Gallery extends ContentProvider {
    /**
     * Insertion order lets tests take the first saved picture from values().iterator().next().
     */
    public final Map<Long, File> pictures = new LinkedHashMap<>();
    private File dir;

    public static Gallery install() {
        return Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        try {
            // Deleting the unique temp file and making a folder under its name yields a fresh
            // folder. onCreate returns false if either step fails.
            dir = File.createTempFile("gallery", "");
            return dir.delete() && dir.mkdirs();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a picture file as the gallery app would; returns its document uri. */
    public Uri add(File picture) {
        // The first picture gets id 1, the second 2, and so on.
        long id = pictures.size() + 1;
        pictures.put(id, picture);
        // Returns a documents-style uri whose last segment is "image:" followed by the id.
        return Uri.parse("content://com.android.providers.media.documents/document/image:" + id);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = pictures.size() + 1;
        final File picture = new File(dir, id + ".jpg");
        pictures.put(id, picture);
        Uri item = ContentUris.withAppendedId(uri, id);
        // written through the resolver's stream (a file descriptor can't be closed on this JVM)
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(picture);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // args[0] is parsed as the id. Null args or an unknown id give an empty cursor that still
        // has the DATA column.
        File picture = args == null ? null : pictures.get(Long.parseLong(args[0]));
        if (picture != null) {
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Returns 1 when a picture with the uri's id was removed and 0 otherwise.
        return pictures.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
