/*
 * Models a closed set of three document formats as an enumeration that Apache Axis can serialize.
 * Each constant registers itself in a shared static table keyed by its string, and fromValue and
 * fromString look values up in that table. Equality is by identity, so readResolve swaps each
 * deserialized copy for the registered constant. Axis gets the enum serializer, the enum
 * deserializer and the XML type description through the static getters.
 */
package pl.pelbenix.pwr.plwordnet.clarin.ws.takipi;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class DocumentFormat implements Serializable {
    private static final long serialVersionUID = 7806072286704021945L;

    private String _value_;
    private static java.util.HashMap<String, DocumentFormat> _table_ = new java.util.HashMap<String, DocumentFormat>();

    // Constructor
    protected DocumentFormat(String value) {
        _value_ = value;
        // Registering here works only because _table_ is declared above the constants, and static
        // initialisers run in textual order.
        _table_.put(_value_,this);
    }

    public static final String _TXT = "TXT";
    public static final String _XML = "XML";
    public static final String _CORPUS = "CORPUS";
    public static final DocumentFormat TXT = new DocumentFormat(_TXT);
    public static final DocumentFormat XML = new DocumentFormat(_XML);
    public static final DocumentFormat CORPUS = new DocumentFormat(_CORPUS);
    public String getValue() { return _value_;}
    public static DocumentFormat fromValue(String value)
          throws IllegalArgumentException {
        DocumentFormat enumeration = _table_.get(value);
        // Any string other than the three registered values throws, and so does null, since the
        // table holds no null key.
        if (enumeration==null) throw new IllegalArgumentException();
        return enumeration;
    }
    public static DocumentFormat fromString(String value)
          throws IllegalArgumentException {
        return fromValue(value);
    }
    /**
     * Identity is enough because each value has exactly one instance, which readResolve preserves.
     */
    public boolean equals(Object obj) {return (obj == this);}
    /**
     * Hashing the value string agrees with identity equality, since there is one instance per
     * value.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumSerializer(
            _javaType, _xmlType);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.EnumDeserializer(
            _javaType, _xmlType);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DocumentFormat.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://plwordnet.pwr.pelbenix.pl/clarin/ws/takipi/", "DocumentFormat"));
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
