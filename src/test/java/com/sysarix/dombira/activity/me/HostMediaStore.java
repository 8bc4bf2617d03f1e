/*
 * Serves audio and image rows from an in-memory SQLite database to the app under the media
 * authority, so screens that query the phone's music see only the rows a test adds. install must
 * run first: it zeroes the cover counters, replaces the shared db and registers the provider.
 * addAudio, addImage and the provider methods then all read and write that one static database.
 * Queries answer only the two external content URIs, and every file request gets a new empty temp
 * file whose close is counted.
 */
package com.sysarix.dombira.activity.me;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The phone's media store as the host gives it (Robolectric has none): audio and image rows in a small database,
 * answered with the selection and order the app asks for, and an (empty) cover file for each song's album art,
 * counting the covers handed out and closed.
 */
public class HostMediaStore extends ContentProvider {
	/**
	 * Shared by the static helpers and the provider instance; it stays null until install runs, so
	 * addAudio or addImage called before install fails on a null db.
	 */
	static SQLiteDatabase db;
	/**
	 * Counts the descriptors openFile has handed out; compared with COVERS_CLOSED, it shows
	 * whether every cover opened was also closed.
	 */
	public static final AtomicInteger COVERS_OPENED = new AtomicInteger();
	public static final AtomicInteger COVERS_CLOSED = new AtomicInteger();

	/** Installs an empty media store. */
	public static void install() {
		// The counters are zeroed on every install, so each fresh database also starts a fresh
		// cover count.
		COVERS_OPENED.set(0);
		COVERS_CLOSED.set(0);
		// A null path gives an in-memory database, so rows from an earlier install are gone once
		// it is replaced.
		db = SQLiteDatabase.create(null);
		// Flag columns such as is_ringtone are never set by addAudio; they hold only what the app
		// or a test writes.
		db.execSQL("create table audio (_id integer primary key, title text, title_key text, album text, album_id text, artist text,"
				+ " _data text, duration integer, _size integer, mime_type text, is_ringtone integer, is_notification integer, is_alarm integer,"
				+ " is_music integer)");
		db.execSQL("create table images (_id integer primary key, _data text, date_modified integer)");
		Robolectric.setupContentProvider(HostMediaStore.class, "media");
	}

	public static void addAudio(String title, String path, long size) {
		ContentValues row = new ContentValues();
		row.put("title", title);
		row.put("title_key", title.toLowerCase());
		row.put("album", "Album");
		// Every song gets album_id 1, so all songs share one album and one cover.
		row.put("album_id", "1");
		row.put("artist", "Singer");
		row.put("_data", path);
		row.put("duration", 180000);
		row.put("_size", size);
		db.insert("audio", null, row);
	}

	public static void addImage(String path, long modified) {
		ContentValues row = new ContentValues();
		row.put("_data", path);
		row.put("date_modified", modified);
		db.insert("images", null, row);
	}

	/**
	 * Any URI with an images path segment goes to images; every other URI, including ones that end
	 * in a row id, goes to audio.
	 */
	private static String table(Uri uri) {
		return uri.getPathSegments().contains("images") ? "images" : "audio";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Only the exact external audio and image collection URIs are answered; any other URI,
		// such as one with an id appended, gets null instead of a cursor.
		return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri) || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)
				? db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder) : null;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			// The URI and mode are ignored: each call creates a new empty temporary png and opens
			// it read-only.
			ParcelFileDescriptor cover = ParcelFileDescriptor.open(File.createTempFile("cover", ".png"), ParcelFileDescriptor.MODE_READ_ONLY);
			COVERS_OPENED.incrementAndGet();
			// The close of the returned wrapper increments COVERS_CLOSED once per call.
			return new ParcelFileDescriptor(cover) {
				@Override
				public void close() {
					COVERS_CLOSED.incrementAndGet();
				}
			};
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The row id SQLite returns is appended to the given URI; a failed insert returns -1, and
		// that value is appended unchanged.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Nothing is updated and 0 rows are reported, so a flag the app puts on an audio row can
		// only arrive through insert.
		return 0;
	}
}
