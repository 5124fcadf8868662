/*
 * Stores crash events as files and keeps their number per session bounded. persistEvent serializes
 * the event and names it from a per-writer counter plus a fatal marker. It writes the file into
 * the session's directory through the file manager, then lists that directory and deletes entries
 * from the front of the sorted order until the configured limit is met. The static helpers read
 * and write whole files as UTF-8, and listEventFiles gathers files from three manager directories
 * into one ordered list.
 */
package crashreport;

import client.ClientContext;

import session.SessionFileFilter;
import session.SessionReporter;

import model.CrashEvent;

import serialization.EventSerializer;

import app.util.SqlUtils;

import sorting.FileAgeComparator;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashEventWriter {

  public static final Charset utf8 = Charset.forName("UTF-8");
  public static final int maxStoredEvents = 15;

  public static final EventSerializer eventSerializer = new EventSerializer();
  public static final FileAgeComparator fileAgeComparator = new FileAgeComparator(3);
  public static final SessionFileFilter fileFilter = new SessionFileFilter(2);
  /**
   * Starts at 0 for each writer; getAndIncrement gives each persisted event its own number even
   * when called from several threads.
   */
  public final AtomicInteger eventCounter = new AtomicInteger(0);
  public final CrashFileManager fileManager;
  public final ClientContext context;
  public final SessionReporter reporter;

  public CrashEventWriter(
          CrashFileManager fileManager, ClientContext context, SessionReporter reporter) {
    this.fileManager = fileManager;
    this.context = context;
    this.reporter = reporter;
  }

  public static void deleteFiles(List<File> files) {
    for (File file : files) {
      file.delete();
    }
  }

  /**
   * Bytes are collected first and decoded once at the end, so a multi-byte UTF-8 character split
   * across two 8 KB reads still decodes correctly; read returns -1 at end of file, which ends the
   * loop.
   */
  public static String readFile(File file) throws IOException {
    byte[] bytes = new byte[8192];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    try (FileInputStream fis = new FileInputStream(file)) {
      while (true) {
        int count = fis.read(bytes);
        if (count <= 0) break;
        baos.write(bytes, 0, count);

      }

      return new String(baos.toByteArray(), utf8);
    }
  }

  public static void writeFile(File file, String data) throws IOException {

    // FileOutputStream without append truncates any existing file, and closing the writer flushes
    // the text.
    try (OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(file), utf8)) {
      os.write(data);
    }


  }

  public final ArrayList<File> listEventFiles() {
    final ArrayList<File> eventFiles = new ArrayList<>();

    // Open and finalized files are sorted together, while closed files are sorted on their own and
    // appended, so they always come after the others whatever their age.
    eventFiles.addAll(CrashFileManager.toFileList(((File) fileManager.openDirectory).listFiles()));
    eventFiles.addAll(CrashFileManager.toFileList(((File) fileManager.finalizedDirectory).listFiles()));
    Collections.sort(eventFiles, fileAgeComparator);

    final List<File> closedFiles = CrashFileManager.toFileList(((File) fileManager.closedDirectory).listFiles());
    Collections.sort(closedFiles, fileAgeComparator);
    eventFiles.addAll(closedFiles);

    return eventFiles;
  }

  public final void persistEvent(CrashEvent event, String sessionId, boolean isFatal) {
    final int maxEventsToKeep = context.getSettings().config.maxEvents;

    final String eventString = EventSerializer.encoder.encode(event);
    final String nextEventId =
      String.format(Locale.US, "%010d", eventCounter.getAndIncrement());

    String bad = "";
    // Fatal events pass "_" as the third name part; other events pass an empty string.
    if (isFatal) {
      bad  = "_";
    }
    final String fileName = SqlUtils.buildFileName(
     "event",
     nextEventId,
     bad
     );
    try {
      writeFile(fileManager.getEventFile(sessionId, fileName), eventString);
    } catch (IOException e) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
    }

    final SessionFileFilter sessionFilter = new SessionFileFilter(3);
    final File sessionDirectory = new File((File) fileManager.sessionsRoot, sessionId);
    // Creating the directory first keeps listFiles from returning null for a missing directory.
    sessionDirectory.mkdirs();
    final List<File> events = CrashFileManager.toFileList(sessionDirectory.listFiles(sessionFilter));

    Collections.sort(events, new FileAgeComparator(4));

    // Delete from the front of the sorted list until at most maxEventsToKeep files remain
    int remainingEvents = events.size();
    // Example: with a limit of 8 and 10 files, the first two in sorted order are deleted; a limit
    // of 0 deletes every file.
    for (File eventFile : events) {
      if (remainingEvents <= maxEventsToKeep) {
        break;
      }

      CrashFileManager.deleteFile(eventFile);
      --remainingEvents;
    }
  }
}
