package pl.pelbenix.pwr.ci.plwordnet.database.dto;

/**
 * A local stand-in of the plWordnet API's synset; pl.pelbenix.pwr.ci.plwordnet.Main makes one
 * instance per synset of stubs/plwordnet.txt.
 * Declares no fields or equals override, so sets compare instances by identity.
 */
public class SynsetDTO {

}
