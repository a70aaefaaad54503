/*
 * Runs FrequencyCounter.main on a shipped corpus, writing into a temporary folder, and checks the
 * written lines. It then loads the same file through the FrequencyCounter constructor and checks
 * the IDF values read back from it.
 */
package resources;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FrequencyCounterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesCountsMostFrequentFirstAndReadsThemBackAsIdf() throws Exception {
		File out = new File(tmp.getRoot(), "frequencies.txt");
		FrequencyCounter.main(new String[] {"data/corpora/wypluwkaPart1.xml", out.getPath()});

		List<String> lines = Files.readAllLines(out.toPath());
		assertEquals("3", lines.get(0));
		assertEquals(".:12:3", lines.get(1));
		assertEquals(true, lines.contains("klucz:4:3"));
		assertEquals(true, lines.contains("rakieta:2:1"));
		// Each line from the second on must have a middle field no larger than the one before it.
		// This shows the word lines are ordered by that count, largest first.
		for (int i = 2; i < lines.size(); i++)
			assertEquals(true, Integer.valueOf(lines.get(i - 1).split(":")[1]) >= Integer.valueOf(lines.get(i).split(":")[1]));

		FrequencyCounter fc = new FrequencyCounter(out.getPath());
		// The expected IDF is the log of the first line (3) over the word's middle field, so
		// klucz:4:3 gives log(3/4). A word not in the file counts as 1, giving log(3).
		assertEquals(Math.log(3.0 / 4), fc.getIDF("klucz"), 1e-9);
		assertEquals(Math.log(3.0 / 2), fc.getIDF("rakieta"), 1e-9);
		assertEquals(Math.log(3.0), fc.getIDF("nieznane"), 1e-9);
	}
}
