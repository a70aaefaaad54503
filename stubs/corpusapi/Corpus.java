package corpusapi;

import java.util.List;

/**
 * Stand-in of the corpus library: a corpus is a list of texts.
 */
public interface Corpus
{
  void open() throws Exception;

  List<String> getCorpusTextIds();

  CorpusText getCorpusText(String id);
}
