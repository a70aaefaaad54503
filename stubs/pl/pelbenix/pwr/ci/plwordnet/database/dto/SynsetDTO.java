package pl.pelbenix.pwr.ci.plwordnet.database.dto;

/**
 * Declares no fields or equals override, so sets compare instances by identity.
 */
public class SynsetDTO {

}
