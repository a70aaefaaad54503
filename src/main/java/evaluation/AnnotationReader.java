package evaluation;

import corpusapi.CorpusText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationReader {

	public static class SegmentAnnotation {
		public String segmentId;
		public Map<String,String> annotations = new HashMap<String,String>();
		public String lexeme;
	}
	
	private BufferedReader br = null;
	private String filename = null;
	private List<String> annotatorsNames = null;
	
	public AnnotationReader(String annotationFilename, List<String> annotatorsNames) {
		this.filename = annotationFilename;
		this.annotatorsNames = annotatorsNames;
	}
	
	public void setCurrentCorpusText(CorpusText ct) throws IOException {
		// A text that failed mid-file leaves its reader open.
		if (br != null)
			br.close();
		br = new BufferedReader(new FileReader(ct.getPath()+File.separator+filename));
	}
	
	public SegmentAnnotation getNextTaggedSegment() throws IOException {
		SegmentAnnotation result = null;
		String line = br.readLine();
		if (line != null) {
			result = new SegmentAnnotation();
			// A line is a segment id, a tab, then one tab-separated sense per annotator, in
			// annotatorsNames order.
			String[] splitted = line.split("\t", 2);
			result.segmentId = splitted[0];
			// The limit of -1 keeps trailing empty answers.
			String[] annotations = splitted[1].split("\t", -1);
			int i = 0;
			for (String annotation : annotations) {
				result.annotations.put(annotatorsNames.get(i++), annotation);
				// The lexeme comes from the first non-empty annotation: the text after its first
				// '#' up to the next '.', e.g. "a#b.c" gives "b".
				if (result.lexeme == null && !annotation.equals(""))
					result.lexeme = annotation.split("#")[1].split("\\.")[0];
			}
		} else {
			// At end of file the reader is closed and cleared, so the next text must be set before
			// reading again.
			br.close();
			br = null;
		}
		return result;
	}
	
	public List<String> getAnnotatorsNames() {
		return annotatorsNames;
	}
	
}
