package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Reads and writes the files of the program: answer files, serialized caches and copies of texts.
 */
public class FileManager
{
  /**
   * Writes one line per string, in UTF-8.
   */
  public static void saveStringListInFile(List<String> lines, String path)
  {
    try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)))
    {
      for (String line : lines)
      {
        pw.println(line);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Serializes the object into the file, making the missing folders first.
   */
  public static void saveObject(Object object, String path)
  {
    File file = new File(path);
    if (file.getParentFile() != null)
    {
      file.getParentFile().mkdirs();
    }
    try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file)))
    {
      oos.writeObject(object);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Gives the object serialized in the file, or null when there is no such file or it can't be
   * read.
   */
  public static Object loadObject(String path)
  {
    File file = new File(path);
    if (!file.isFile())
    {
      return null;
    }
    try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file)))
    {
      return ois.readObject();
    }
    catch (IOException | ClassNotFoundException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Copies the folder with everything in it, making the target's missing folders.
   */
  public static void copyDirectory(File source, File target) throws IOException
  {
    if (source.isDirectory())
    {
      target.mkdirs();
      for (String child : source.list())
      {
        copyDirectory(new File(source, child), new File(target, child));
      }
    }
    else
    {
      Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
