package KnoW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utils.FileManager;

public class KnoW_2Test {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Copies the shipped development corpus, so the answer files land in a temporary folder.
   */
  public static File copyCorpus(File root) throws Exception {
    FileManager.copyDirectory(new File("data/texts"), new File(root, "texts"));
    FileManager.copyDirectory(new File("data/corpora"), new File(root, "corpora"));
    return new File(root, "corpora/wypluwkaPart1.xml");
  }

  /**
   * Runs KnoW_2's main and gives what it printed.
   */
  public static String run(String... args) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buffer, true, "UTF-8"));
    try {
      KnoW_2.main(args);
    } finally {
      System.setOut(out);
    }
    return buffer.toString("UTF-8");
  }

  @Test
  public void annotatesAndEvaluatesRandomAndMfs() throws Exception {
    File config = copyCorpus(tmp.getRoot());
    String out = run(config.getPath(), "data/NKJP_WSI.xml", "answers.txt", "random", "mfs", "bogus");

    List<String> lines = Files.readAllLines(new File(tmp.getRoot(), "texts/dev1/answers.txt").toPath());
    assertEquals(5, lines.size());
    assertEquals("seg_28", lines.get(3).split("\t")[0]);
    assertEquals("NKJP_WSI.xml#klucz.1", lines.get(3).split("\t")[2]);
    assertTrue(new File(tmp.getRoot(), "texts/dev3/answers.txt").isFile());

    assertTrue(out.contains("Wrong expert specification: bogus"));
    assertTrue(out.contains("Segments - tagged correctly      : 7"));
    assertTrue(out.contains("\nmfs,,,,,,,,,,,0.5833,0,"));
    assertTrue(out.contains("\nklucz,4,2/1/1,0.5,0.3333,"));
  }
}
