package corpusapi;

import corpusapi.tei.TEICorpus;

/**
 * Stand-in of the corpus library: makes the corpus a config file describes.
 */
public class CorpusFactory
{
  private static final CorpusFactory instance = new CorpusFactory();

  public static CorpusFactory getInstance()
  {
    return instance;
  }

  public Corpus getCorpus(String configFilePath, boolean flag)
  {
    return new TEICorpus(configFilePath);
  }
}
