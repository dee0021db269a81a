package com.gc5.util;

import java.io.File;
import java.nio.file.Files;

import javax.baja.ui.BProgressDialog;
import javax.baja.util.Array;

import sedona.sox.SoxClient;

/** Puts files of this host to the device over sox, showing the progress in a BProgressDialog. */
public class FileTransferUtil extends BProgressDialog.Worker
{
  public FileTransferUtil(SoxClient client, boolean flag)
  {
    this.client = client;
  }

  /** The files (an Array of File) to put to the device of the serial, each under its own name. */
  public void addFileArray(Array fileArray, String serial)
  {
    files = (File[])fileArray.trim();
    this.serial = serial;
  }

  /** The bytes to transfer; a missing file counts 0. */
  public int calculateTotalSize()
  {
    int total = 0;
    for (int i = 0; i < files.length; i++)
      total += files[i].length();
    return total;
  }

  public void doRun()
    throws Exception
  {
    int total = calculateTotalSize();
    int done = 0;
    for (int i = 0; i < files.length; i++)
    {
      progress((int)(done * 100L / Math.max(total, 1)), "Sending " + files[i].getName() + " to " + serial);
      client.putFile(files[i].getName(), Files.readAllBytes(files[i].toPath()));
      done += files[i].length();
    }
    progress(100, "Sent " + files.length + " file(s) to " + serial);
  }

  SoxClient client;
  File[] files;
  String serial;
}
