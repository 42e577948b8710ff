/*
 * Keeps the sound and music flags and seven arrays of long values as static state, stored one
 * value per line in eight text files under external storage. Static initializers set a few
 * non-zero defaults, and these remain whenever loading stops early. load parses the files into the
 * fields and save writes them back in the same order. Because array lengths set the line counts on
 * both sides, they define the file format. Both methods are synchronized on the class; the fields
 * are public and mutable, so a change reaches disk only when save runs.
 */
package com.dorroto.doodlemotodash.Utils;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Static class for storing user settings.
 */
public class Settings
{

    /**
     * Names of the eight files, resolved by Gdx.files.external against the external storage root.
     * file holds the two flags, and file2 through file8 each pair with one array below, from
     * busProps to body3.
     */
    public static final String file = ".settings";
    public static final String file2 = ".bus";
    public static final String file3 = ".vehicles";
    public static final String file4 = ".achiev";
    public static final String file5 = ".razno";
    public static final String file6 = ".body1";
    public static final String file7 = ".body2";
    public static final String file8 = ".body3";
    /**
     * Each length is how many lines load reads and save writes for its file. Changing a length
     * changes the format: a file saved with fewer lines then makes load throw partway through.
     */
    public static final long[] busProps = new long[13];
    public static final long[] vehicles = new long[15];
    public static final long[] achiev = new long[22];
    public static final long[] razno = new long[11];
    public static final long[] body1 = new long[11];
    public static final long[] body2 = new long[11];
    public static final long[] body3 = new long[11];

    /**
     * Non-zero defaults used when no files can be read; every other element starts at 0.
     */
    static
    {
            busProps[0] = 1;
            busProps[1] = 150;
            busProps[2] = 90;
            busProps[3] = 240;
    }
    /**
     * Each body array defaults to 1 in element 0 and 0 elsewhere.
     */
    static
    {
        body1[0] = 1;
    }
    static
    {
        body2[0] = 1;
    }
    static
    {
        body3[0] = 1;
    }

    // Defaults
    public static boolean soundEnabled = true;
    /**
     * Both flags stay true unless .settings is opened and parsed.
     */
    public static boolean musicEnabled = true;

    /**
     * Loads all eight files from external storage into the static fields. Every file is opened
     * before any value is parsed, so one missing file leaves every field at its default. Fields
     * are then filled in file order. A short file or a non-int line throws, which keeps what was
     * already read and the defaults for the rest. Errors are only logged. Load and save exclude
     * each other, as the ad server's replies save on the network thread.
     */
    public static synchronized void load()
    {
        // Readers start null so that finally closes only those actually opened.
        BufferedReader input = null;
        BufferedReader input2 = null; //внешнее хранилище
        BufferedReader input3 = null;
        BufferedReader input4 = null;
        BufferedReader input5 = null;
        BufferedReader input6 = null;
        BufferedReader input7 = null;
        BufferedReader input8 = null;
        try
        {
            // Opening a missing file throws at once. If the fourth open throws, for example, the
            // first three readers are already open and are closed in finally.
            input = new BufferedReader(new InputStreamReader(Gdx.files.external(file).read()));
            input2 = new BufferedReader(new InputStreamReader(Gdx.files.external(file2).read()));
            input3 = new BufferedReader(new InputStreamReader(Gdx.files.external(file3).read()));
            input4 = new BufferedReader(new InputStreamReader(Gdx.files.external(file4).read()));
            input5 = new BufferedReader(new InputStreamReader(Gdx.files.external(file5).read()));
            input6 = new BufferedReader(new InputStreamReader(Gdx.files.external(file6).read()));
            input7 = new BufferedReader(new InputStreamReader(Gdx.files.external(file7).read()));
            input8 = new BufferedReader(new InputStreamReader(Gdx.files.external(file8).read()));
            // Boolean.parseBoolean gives true only for the text "true" in any letter case. A
            // missing line comes back as null, which yields false without throwing, unlike the int
            // lines below.
            soundEnabled = Boolean.parseBoolean(input.readLine());
            musicEnabled = Boolean.parseBoolean(input.readLine());
            // Example: with a 10-line .bus file, busProps[0] to busProps[9] take the file's
            // values. Integer.parseInt then throws on the null from the eleventh readLine, so
            // busProps[10] onward keep their defaults and vehicles through body3 are not read.
            for(int i =0;i<busProps.length;i++) busProps[i] =Integer.parseInt(input2.readLine());
            for(int i =0;i<vehicles.length;i++) vehicles[i] =Integer.parseInt(input3.readLine());
            for(int i =0;i<achiev.length;i++) achiev[i] =Integer.parseInt(input4.readLine());
            for(int i =0;i<razno.length;i++) razno[i] =Integer.parseInt(input5.readLine());
            for(int i =0;i<body1.length;i++) body1[i] =Integer.parseInt(input6.readLine());
            for(int i =0;i<body2.length;i++) body2[i] =Integer.parseInt(input7.readLine());
            for(int i =0;i<body3.length;i++) body3[i] =Integer.parseInt(input8.readLine());
        }
        catch (Throwable e)
        {
            // :( It's ok we have defaults
            Gdx.app.log("Message", "Game open for the first time or unable to load external file" + e);
        }
        finally
        {
            // Each close has its own try, so an IOException from one reader is logged and the
            // later readers are still closed.
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings load 2" + e);
                }
            }
            if (input2 != null)
            {
                try
                {
                    input2.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings load 2" + e);
                }
            }
            if (input3 != null)
            {
                try
                {
                    input3.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings load 3" + e);
                }
            }
            if (input4 != null)
            {
                try
                {
                    input4.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings load 4" + e);
                }
            }
            if (input5 != null)
            {
                try
                {
                    input5.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings load 5" + e);
                }
            }
            if (input6 != null)
            {
                try
                {
                    input6.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings load 5" + e);
                }
            }
            if (input7 != null)
            {   try
            {
                input7.close();
            }
            catch (IOException e)
            {
                Gdx.app.log("Error", "Settings load 5" + e);
            }
            }
            if (input8 != null)
            {
                try
                {
                    input8.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings load 5" + e);
                }
            }
        }
    }

    /**
     * Writes every field back and replaces each file, because write(false) does not append. Each
     * file is opened just before it is written, so a file that can't be opened stops the save
     * there and leaves it and the files after it as they were. Failures are logged. Whatever each
     * writer already holds is still flushed when it is closed in finally.
     */
    public static synchronized void save()
    {
        // Writers start null so that finally closes only those created before a failure.
        BufferedWriter output = null;
        BufferedWriter output2 = null; //внешнее хранилище
        BufferedWriter output3 = null;
        BufferedWriter output4 = null;
        BufferedWriter output5 = null;
        BufferedWriter output6 = null;
        BufferedWriter output7 = null;
        BufferedWriter output8 = null;
        try
        {
            output = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file).write(false)));
            output.write(Boolean.toString(soundEnabled));
            output.newLine();
            // No newline follows the last flag. load still reads it, because readLine returns a
            // final line that has no terminator.
            output.write(Boolean.toString(musicEnabled));

            // Files are written strictly in this order. If this open throws, .settings has already
            // been truncated and receives its buffered flags when closed, while .bus and every
            // file after it keep their old content.
            output2 = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file2).write(false)));
            // Every array line, the last included, ends with newLine, so each file gets exactly as
            // many lines as load reads, e.g. 13 for busProps.
            for(int i =0;i<busProps.length;i++) {
                output2.write(Long.toString(busProps[i]));
                output2.newLine();
            }
            output3 = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file3).write(false)));
            for(int i =0;i<vehicles.length;i++) {
                output3.write(Long.toString(vehicles[i]));
                output3.newLine();
            }
            output4 = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file4).write(false)));
            for(int i =0;i<achiev.length;i++) {
                output4.write(Long.toString(achiev[i]));
                output4.newLine();
            }
            output5 = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file5).write(false)));
            for(int i =0;i<razno.length;i++) {
                output5.write(Long.toString(razno[i]));
                output5.newLine();
            }
            output6 = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file6).write(false)));
            for(int i =0;i<body1.length;i++) {
                output6.write(Long.toString(body1[i]));
                output6.newLine();
            }
            output7 = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file7).write(false)));
            for(int i =0;i<body2.length;i++) {
                output7.write(Long.toString(body2[i]));
                output7.newLine();
            }
            output8 = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(file8).write(false)));
            for(int i =0;i<body3.length;i++) {
                output8.write(Long.toString(body3[i]));
                output8.newLine();
            }
        }
        catch (Throwable e)
        {
            Gdx.app.log("Error", "Settings save " + e);
        }
        finally
        {
            // Closing is what flushes each buffered writer, so a file's new content is complete
            // only once this runs. Separate try blocks let the later writers close after one
            // fails.
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save mus and sound" + e);
                }
            }
            if (output2 != null)
            {
                try
                {
                    output2.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save 2" + e);
                }
            }
            if (output3 != null)
            {
                try
                {
                    output3.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save 3" + e);
                }
            }
            if (output4 != null)
            {
                try
                {
                    output4.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save 4" + e);
                }
            }
            if (output5 != null)
            {
                try
                {
                    output5.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save 5" + e);
                }
            }
            if (output6 != null)
            {
                try
                {
                    output6.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save 6" + e);
                }
            }
            if (output7 != null)
            {
                try
                {
                    output7.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save 7" + e);
                }
            }
            if (output8 != null)
            {
                try
                {
                    output8.close();
                }
                catch (IOException e)
                {
                    Gdx.app.log("Error", "Settings save 8" + e);
                }
            }
        }
    }


    public static void addScore(int score)
    {
        for (int i = 0; i < 5; i++)
        {
        }
    }
}
