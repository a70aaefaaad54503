package pl.pelbenix.pwr.plwordnet.clarin.ws.takipi;

/**
 * Interfejs sieciowy TAKIPI.
 */
public interface Takipi_PortType extends java.rmi.Remote {
    
	/**
     * Przetwarza dokument: dzieli na zdania, lematyzuje oraz przypisuje
	 * warstwę morfoskładniową.
     */
    public TaggerResponse tag(java.lang.String doc,
			DocumentFormat format, boolean lite)
            throws java.rmi.RemoteException,
            Operation_faultMsg;
    /**
     * Przetwarza dokument: dzieli na zdania i lematyzuje.
     */
    public TaggerResponse lemmatize(java.lang.String doc,
    		DocumentFormat format, boolean lite)
            throws java.rmi.RemoteException,
            Operation_faultMsg;
    /**
     * Takes the same document, format and lite arguments as the other processing calls. It returns
     * a TaggerResponse and reports failure through the same fault.
     */
    public TaggerResponse tokenize(java.lang.String doc,
    		DocumentFormat format, boolean lite)
            throws java.rmi.RemoteException,
            Operation_faultMsg;
    /**
     * Przetwarza dokument: tylko dzieli na zdania.
     */
    public TaggerResponse splitIntoSentences(java.lang.String doc,
                                             DocumentFormat format, boolean lite)
            throws java.rmi.RemoteException,
            Operation_faultMsg;
    /**
     * Sprawdza status operacji na zadanym identyfikatorze.
     */
    public int getStatus(java.lang.String id)
            throws java.rmi.RemoteException,
            Operation_faultMsg;
    /**
     * Zwraca wynik operacji dla zadanego identyfikatora.
     */
    public TaggerResponse getResult(java.lang.String id)
            throws java.rmi.RemoteException,
            Operation_faultMsg;
    /**
     * Usuwa wynik operacji dla zadanego identyfikatora.
     */
    public boolean deleteRequest(java.lang.String id)
            throws java.rmi.RemoteException,
            Operation_faultMsg;
}
