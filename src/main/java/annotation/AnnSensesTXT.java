/*
 * Buffers one line per segment in memory, the segment id followed by its tab-separated sense ids,
 * and saveAsTxt writes every buffered line to a file under the directory given to the constructor.
 */
package annotation;

import corpusapi.tei.TEISegment;

import java.io.File;
import java.util.List;
import java.util.Vector;

import utils.FileManager;

public class AnnSensesTXT {

  private String path = null;
  private Vector<String> segments = new Vector<String>();

  public AnnSensesTXT(String ctPath) {
    path = ctPath;
  }

  public void add(TEISegment seg, List<String> senseIds) {
    // One line per segment: segment id followed by tab-separated sense ids.
    StringBuffer sb = new StringBuffer(seg.getId());

    for (String senseId : senseIds) {
      sb.append("\t" + senseId);
    }

    segments.add(sb.toString());
  }

  public void saveAsTxt(String filename) {

    // Writes the whole buffer, and the buffered lines are kept after the write.
    FileManager.saveStringListInFile(segments, path + File.separator + filename);
  }

  public int getCount() {
    return segments.size();
  }
}
