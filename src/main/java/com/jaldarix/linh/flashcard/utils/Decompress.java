/*
 * Extracts a zip from the app's assets on an AsyncTask background thread and reports progress to
 * the SplashScreen that started it. onPreExecute shows the dialog, and doInBackground runs
 * unzipFromAssets, which opens the asset and passes it to unzip. unzip counts each entry in per
 * and publishes progress, which onProgressUpdate turns into a percentage; onPostExecute dismisses
 * the dialog. The callbacks cast context to SplashScreen, so the task must be built with that
 * activity. Two static helpers, one creating a folder on external storage and one copying streams,
 * sit beside the task.
 */
package com.jaldarix.linh.flashcard.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.jaldarix.linh.flashcard.SplashScreen;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress extends AsyncTask<Void,Integer,Integer > {

    private static final String TAG = "Decompress";

    private static final int BUFFER_SIZE = 10240;
    /**
     * Total used as the denominator of the progress percentage in onProgressUpdate.
     */
    public static final int COUNT_FILE =4651;
    private Context context;

    private String zipFile;
    private  String  destination;
    /**
     * Entries seen so far, including directories and files skipped because they already exist;
     * read by onProgressUpdate on the UI thread.
     */
    private int per =0;

    public Decompress(Context context, String zipFile, String destination){
        this.context = context;
        this.zipFile = zipFile;
        this.destination = destination;
    }

    public void unzipFromAssets(Context context, String zipFile, String destination){
        try{
            // A null or empty destination falls back to the app's internal files directory, with
            // the trailing separator that unzip's paths expect.
            if(destination ==null ||destination.length()==0)
                destination = context.getFilesDir().getAbsolutePath() + File.separator;
            InputStream stream = context.getAssets().open(zipFile);
            Log.e(TAG, "unzipFromAssets stream: "+stream.available() );

            unzip(stream,destination );

        }catch (IOException e) {
            Log.e(TAG, "unzipFromAssets: "+e.getMessage() );
            e.printStackTrace();
        }
    }

    public void unzip(InputStream stream, String destinationFolder){
        // Creates the destination folder itself before any entry is written.
        dirChecker(destinationFolder, "");

        byte[] buffer = new byte[BUFFER_SIZE];

        try (ZipInputStream zin = new ZipInputStream(stream)) {
            // ZipInputStream returns -1 at the end of each entry, so reading through this wrapper
            // copies exactly one entry per inner loop.
            BufferedInputStream origin = new BufferedInputStream(zin, BUFFER_SIZE);

            ZipEntry ze;
             String filename;
            while ((ze= zin.getNextEntry()) != null) {
                per++;

                Log.v(TAG, "Unzipping " + ze.getName());
                // entries are stored under a top-level folder; keep only the part after it
                filename = ze.getName();
                // For example, "root/a.txt" becomes "a.txt", and "root/sub/a.txt" becomes
                // "sub/a.txt". A name without '/' throws here, and the catch below then ends the
                // whole unzip.
                filename =filename.split("/", 2)[1];
                if (ze.isDirectory()) {
                    dirChecker(destinationFolder, filename);
                } else {
                    File f = new File(destinationFolder + filename);
                    Log.e(TAG, "unzip: "+f.getPath() );
                    // An existing file is left as it is, though its entry is still counted toward
                    // progress.
                    if (!f.exists()) {
                        try (FileOutputStream fout = new FileOutputStream(destinationFolder + filename)) {
                            int count;
                            while((count = origin.read(buffer, 0, BUFFER_SIZE)) != -1){
                                fout.write(buffer,0,count);
                                Log.e(TAG, "unzip: "+count );
                            }
                            // Only reached for files that were written; getNextEntry closes the
                            // current entry anyway for the other cases.
                            zin.closeEntry();
                        }
                    }
                }

                publishProgress(per);
            }
        } catch (Exception e) {
            // Any exception ends the whole loop, so later entries are not extracted, and
            // onPostExecute still dismisses the dialog.
            Log.e(TAG, "unzip", e);
        }

    }

    /**
     * Creates the folder with mkdirs unless it already exists as a directory; a failure is only
     * logged.
     */
    private static void dirChecker(String destinationFolder, String dirrectory) {
        File f = new File(destinationFolder + dirrectory);

        if (!f.isDirectory()) {
            boolean success = f.mkdirs();
            if(!success){
                Log.w(TAG, "Failed to create folder " + f.getName());
            }
        }
    }

    public static File getPrivateMusicStorageDir(Context context, String albumName) {
        File file = new File(Environment.getExternalStorageDirectory(), albumName);
        // mkdirs also returns false when the folder already exists, so this log fires then too;
        // the File is returned either way.
        boolean err =file.mkdirs();
        if (!err) {
            Log.e("ss", "Directory not created");
        }
        return file;
    }

    /**
     * Copies in 32 KB chunks until read returns -1 and leaves both streams open for the caller to
     * close.
     */
    public static void streamCopy(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[32*1024];

        for (;;) {
            int readCount = in.read(buffer);
            if (readCount == -1) {
                break;
            }
            Log.e(TAG, "streamCopy: coppy" );
            out.write(buffer, 0, readCount);
        }
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        unzipFromAssets(context, zipFile,  destination);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        ((SplashScreen)context).updateProgress((double)per/ COUNT_FILE *100);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        ((SplashScreen)context).dismissDialog();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ((SplashScreen)context).showDialog();
    }
}
