/*
 * Reads audio rows from the device's external MediaStore into lists of Resource items and loads
 * cover bitmaps for them. The three list methods run the same cursor loop and differ only in the
 * path filter and the minimum file size. Each kept row gets a position index counted over kept
 * rows only. Cover loading goes through getAlbumArt, which measures the image first, picks a
 * sample size with calculateInSampleSize and then decodes, falling back to loadAlbumArt and then
 * to the bundled default cover. formatDuration turns millisecond durations into mm:ss text.
 */
package com.sysarix.dombira.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio.Media;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioLoader {
	
	/**
	 * Base content URI for album art; an album id is appended to it to address one album's cover.
	 */
	private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
	
	/**
	 * Returns every external audio track larger than 800 KB (819200 bytes) with a positive
	 * duration, in MediaStore's default sort order, or an empty list when the query returns null
	 * or no rows.
	 */
	public static List loadAllTracks(Context context) {
        ContentResolver cr = context.getContentResolver();
        
        List list = new ArrayList();
        
        // A null projection returns all columns, which the loop reads by name below.
        Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, null,
                null, null, Media.DEFAULT_SORT_ORDER);
        if (c != null) {
        	if (c.moveToFirst()) {
        		// Counts kept tracks only, so m_index equals the item's position in the returned
        		// list.
        		int index = 0;
        		while (!c.isAfterLast()) {
        			
        			int id = c.getInt(c.getColumnIndexOrThrow(Media._ID));
        			String title = c.getString(c.getColumnIndexOrThrow(Media.TITLE));
        			c.getString(c.getColumnIndexOrThrow(Media.ALBUM));
        			String albumId = c.getString(c.getColumnIndex(Media.ALBUM_ID));
        			String artist = c.getString(c.getColumnIndexOrThrow(Media.ARTIST));
        			String path = c.getString(c.getColumnIndexOrThrow(Media.DATA));
        			int duration = c.getInt(c.getColumnIndexOrThrow(Media.DURATION));
        			Long size = c.getLong(c.getColumnIndexOrThrow(Media.SIZE));
        			
        			if (size > (1024 * 800) && duration > 0){
            			Resource item = new Resource();
            			item.setId(id+"");
            			item.setArtist(artist);
            			
            			item.setMp3(path);
            			item.setPoster("");
            			item.setAlbum_id(albumId);
            			  			
            			// Titles equal to this site string, ignoring case, are replaced by the
            			// file name minus its last four characters: "/sdcard/a/song.mp3" gives
            			// "song".
            			if ("www.music-store.example".equalsIgnoreCase(title))
            				title = path.substring(path.lastIndexOf("/")+1, path.length()-4);
            			item.setTitle(title);
            			item.setDuration(duration+""); 
            			item.setM_index(index);
            			
            			index++;
            			
                        list.add(item);
        			}
        			
        			// Advances for skipped rows too; without it the loop would never reach
        			// isAfterLast.
        			c.moveToNext();

                }
            }
            c.close();
        }
        
        return list;

	}
	
	/**
	 * Like loadAllTracks, but keeps only rows whose file path contains searchPath, and lowers the
	 * size floor to 100 KB (102400 bytes).
	 */
	public static List searchTracksByPath(Context context, String searchPath) {
        ContentResolver cr = context.getContentResolver();
        
        List list = new ArrayList();
        
        String condition = Media.DATA+" like ?";
        // The text is passed as a bound argument, so quotes in searchPath cannot break the SQL,
        // but % and _ inside it still act as LIKE wildcards. Wrapping it in % matches it anywhere
        // in the path: "Music" matches "/sdcard/Music/a.mp3".
        String[] conditionArgs = new String[] { "%"+searchPath+"%" };
        
        Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, null,
                condition, conditionArgs, Media.DEFAULT_SORT_ORDER);
        if (c != null) {
        	if (c.moveToFirst()) {
        		int index=0;
        		while (!c.isAfterLast()) {
        			int id = c.getInt(c.getColumnIndexOrThrow(Media._ID));
        			String title = c.getString(c.getColumnIndexOrThrow(Media.TITLE));
        			c.getString(c.getColumnIndexOrThrow(Media.ALBUM));
        			String albumId = c.getString(c.getColumnIndex(Media.ALBUM_ID));
        			String artist = c.getString(c.getColumnIndexOrThrow(Media.ARTIST));
        			String path = c.getString(c.getColumnIndexOrThrow(Media.DATA));
        			int duration = c.getInt(c.getColumnIndexOrThrow(Media.DURATION));
        			Long size = c.getLong(c.getColumnIndexOrThrow(Media.SIZE));
        			
        			if (size > (1024 * 100) && duration > 0){
            			Resource item = new Resource();
            			item.setId(id+"");
            			item.setArtist(artist);
            			item.setMp3(path);
            			item.setPoster("");
            			item.setAlbum_id(albumId);
            			  			
            			if ("www.music-store.example".equalsIgnoreCase(title))
            				title = path.substring(path.lastIndexOf("/")+1, path.length()-4);
            			item.setTitle(title);
            			item.setDuration(duration+"");  
            			item.setM_index(index);

            			index++;
            			
                        list.add(item);
                        
        			}
        			
        			c.moveToNext();
                }
            }
            c.close();
        }

        return list;
	}
	
	/**
	 * Uses the same path filter as searchTracksByPath, but with a size floor of only 2 KB (2048
	 * bytes), so short clips are kept too.
	 */
	public static List searchTracksByPathLoose(Context context, String searchPath) {
        ContentResolver cr = context.getContentResolver();
        
        List list = new ArrayList();
        
        String condition = Media.DATA+" like ?";
        String[] conditionArgs = new String[] { "%"+searchPath+"%" };
        
        Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, null,
                condition, conditionArgs, Media.DEFAULT_SORT_ORDER);
        if (c != null) {
        	if (c.moveToFirst()) {
        		int index=0;
        		while (!c.isAfterLast()) {
        			int id = c.getInt(c.getColumnIndexOrThrow(Media._ID));
        			String title = c.getString(c.getColumnIndexOrThrow(Media.TITLE));
        			c.getString(c.getColumnIndexOrThrow(Media.ALBUM));
        			String albumId = c.getString(c.getColumnIndex(Media.ALBUM_ID));
        			String artist = c.getString(c.getColumnIndexOrThrow(Media.ARTIST));
        			String path = c.getString(c.getColumnIndexOrThrow(Media.DATA));
        			int duration = c.getInt(c.getColumnIndexOrThrow(Media.DURATION));
        			Long size = c.getLong(c.getColumnIndexOrThrow(Media.SIZE));
        			
        			if (size > (1024 * 2) && duration > 0){
            			Resource item = new Resource();
            			item.setId(id+"");
            			item.setArtist(artist);
            			item.setMp3(path);
            			item.setPoster("");
            			item.setAlbum_id(albumId);
            			  			
            			if ("www.music-store.example".equalsIgnoreCase(title))
            				title = path.substring(path.lastIndexOf("/")+1, path.length()-4);
            			item.setTitle(title);
            			item.setDuration(duration+"");  
            			item.setM_index(index);

            			index++;
            			
                        list.add(item);
                        
        			}
        			
        			c.moveToNext();
                }
            }
            c.close();
        }

        return list;
	}
	
	// Formats milliseconds as mm:ss; the remaining milliseconds are padded
	// to five digits so that the first two are the seconds
	public static String formatDuration(long duration){
		// Integer division gives whole minutes, and the remainder keeps seconds and milliseconds
		// together: 125000 gives 2 and 5000.
		String duration_mini=duration/60000+"";
		String duration_second=duration%60000+"";
		
		// Minutes below 10 get a leading zero; three or more digits are kept as they are.
		if(duration_mini.length()<2)
		  duration_mini="0"+duration/60000;
		else
		  duration_mini=duration/60000+"";
		
		// Remainder 5000 becomes "05000", and its first two characters "05" are the seconds, so
		// 125000 ms formats as "02:05". A remainder of 0 becomes "00000" and gives "00".
		if(duration_second.length()==4)
           duration_second="0"+(duration%60000);
		else if(duration_second.length()==3)
           duration_second="00"+(duration%60000);
		else if(duration_second.length()==2)
           duration_second="000"+(duration%60000);
		else if(duration_second.length()==1)
           duration_second="0000"+(duration%60000);
		
		return duration_mini+":"+duration_second.trim().substring(0,2);

		
	}
	
	
	/**
	 * Decodes the bundled default cover at full size in RGB_565, which uses two bytes per pixel
	 * instead of four and has no alpha. The stream is closed after decoding, and a close failure
	 * is only logged.
	 */
	public static Bitmap loadDefaultCover(Context context, boolean thumbnail) {
		 BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		 bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		 Bitmap bitmap = null;
		 InputStream in = context.getResources().openRawResource(R.drawable.cover_default);
		 if(thumbnail)
		 	 bitmap= BitmapFactory.decodeStream(in, null, bitmapOptions);
		 else
			 bitmap= BitmapFactory.decodeStream(in, null, bitmapOptions);
		 try {
			 in.close();
		 } catch (IOException e) {
			 e.printStackTrace();
		 }
		 return bitmap;
	}
	
	/**
	 * Decodes cover art through a file descriptor, by song id when albumid is negative and by
	 * album id otherwise. It returns null when no art exists, because the FileNotFoundException
	 * from openFileDescriptor is an IOException and is caught below.
	 */
	private static Bitmap loadAlbumArt(Context context, long songid, long albumid) {
		
		Bitmap b = null;

		// At least one id must be non-negative; getAlbumArt passes -1 to mean absent.
		if (albumid < 0 && songid < 0) {
			throw new IllegalArgumentException(
					"Must specify an album or a song id");
		}

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			FileDescriptor fd = null;
			ParcelFileDescriptor pfd = null;
			if (albumid < 0) {

				Uri uri = Uri.parse("content://media/external/audio/media/"
						+ songid + "/albumart");
				pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					fd = pfd.getFileDescriptor();
				}
			} else {

				Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumid);
				pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					fd = pfd.getFileDescriptor();
				}
			}
			options.inSampleSize = 1;
			// Only partially decode the image the first time, to get the
			// dimensions
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fd, null, options);
			// A sample size of 100 shrinks each side by up to that factor (the decoder may round
			// it down to a power of two), giving a small image whatever the source size.
			options.inSampleSize = 100;

			// Now we're actually decoding it, not just the dimensions
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			b = BitmapFactory.decodeFileDescriptor(fd, null, options);
			if (pfd != null) {
				pfd.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Returns art for albumid, or for songid when albumid is negative. The longer side is near 100
	 * pixels when isSmallBitMap is set and near 600 otherwise. isDefaultBitmapLoad decides whether
	 * a missing cover yields the bundled default instead of null.
	 */
	public static Bitmap getAlbumArt(Context context, long songid, long albumid, boolean isDefaultBitmapLoad, boolean isSmallBitMap){
		
		Bitmap bm = null;
		
		// Without an album id, only the per-song art can be tried, then the default cover.
		if (albumid < 0) {
			
			if (songid >= 0) {

				bm = loadAlbumArt(context, songid, -1); 
				if (bm != null){
					return bm;
				}
			}
			
			if (isDefaultBitmapLoad){
				bm = loadDefaultCover(context, isSmallBitMap);
			}
				
			return bm;
		}
		
		ContentResolver res = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumid);
		InputStream in = null;
		if (uri != null) {
			try {
				in = res.openInputStream(uri);
				
				BitmapFactory.Options options = new BitmapFactory.Options();

				options.inSampleSize = 1;
				options.inJustDecodeBounds = true;
				
				// This bounds-only pass fills outWidth and outHeight without allocating pixels. It
				// consumes the stream, which is why the stream is closed and reopened before the
				// real decode.
				BitmapFactory.decodeStream(in, null, options);
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				// For example, a 1300x700 cover with limit 600 gets sample size 1; see
				// calculateInSampleSize.
				if (isSmallBitMap)
					options.inSampleSize = calculateInSampleSize(options, 100);
				else
					options.inSampleSize = calculateInSampleSize(options, 600);
				// Now we're actually decoding it, not just the
				// dimensions
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;

				in = res.openInputStream(uri);
				
				bm = BitmapFactory.decodeStream(in, null, options);
				if (bm != null) {
					return bm;
				} 

			} catch (FileNotFoundException ex) {
				// openInputStream throws FileNotFoundException when the album has no art, and the
				// file-descriptor path is then tried with the same ids.
				bm = loadAlbumArt(context, songid, albumid);
				
				if (bm != null) {
					
					// getConfig returns null for bitmaps in a format with no public Config.
					// Copying to RGB_565 gives a known format, and if the copy fails the default
					// cover is used when allowed.
					if (bm.getConfig() == null) {
						bm = bm.copy(Bitmap.Config.RGB_565, false);
						if (bm == null && isDefaultBitmapLoad) {
							bm = loadDefaultCover(context, isSmallBitMap);
						}
					}

				} else if (isDefaultBitmapLoad) {
					bm = loadDefaultCover(context, isSmallBitMap);
					return bm;
				}

			} finally {
				
				// Closes whichever stream in last refers to, on every exit path including the
				// early returns.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return bm;
	}
	
	/**
	 * Picks an integer downsampling factor from the outWidth and outHeight of a bounds-only
	 * decode, so that the decoded image's longer side is about maxLength; maxLength must be
	 * positive. It starts from the larger of width/maxLength and height/maxLength. It then steps
	 * down by one for each side that was above maxLength but would drop below it, so the result
	 * errs towards larger images.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int maxLength) {
		

		// Raw height and width of image
		int downSampleWidth = options.outWidth;
		int downSampleHeight = options.outHeight;

		int inSampleSize = Math.max(downSampleWidth / maxLength,
				downSampleHeight / maxLength);

		// Images smaller than maxLength on both sides give 0, which is raised to 1 (no
		// downsampling): 50x50 with 100 gives 1.
		if (inSampleSize == 0) {
			inSampleSize = 1;
		} else if (inSampleSize > 1
				&& downSampleWidth > maxLength
				&& downSampleWidth / inSampleSize < maxLength) {
			inSampleSize--;
		}

		// 1300x700 with 600 starts at max(2, 1) = 2. 1300/2 = 650 is not below 600, but 700/2 =
		// 350 is, so the result drops to 1.
		if (inSampleSize > 1 && downSampleHeight > maxLength
				&& downSampleHeight / inSampleSize < maxLength) {
			inSampleSize--;
		}

		return inSampleSize;
	}
	

}
