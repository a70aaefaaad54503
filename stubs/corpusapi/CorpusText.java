package corpusapi;

/**
 * Stand-in of the corpus library: one text, a folder of annotation files.
 */
public interface CorpusText
{
  String getPath();

  void closeCorpusText();
}
