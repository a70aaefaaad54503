/*
 * A SOAP bean that carries a status code and a message between client and service. Axis maps it to
 * XML through the shared static typeDesc, which the serializer and deserializer factories both
 * receive.
 */
package pl.pelbenix.pwr.plwordnet.clarin.ws.takipi;

import java.io.Serializable;

/**
 * Answer of the service: a status code and a message (a request id or the result).
 */
public class TaggerResponse implements Serializable {
    /**
     * Fixes the Java serialization identity, so serialized instances stay readable while this
     * value is unchanged.
     */
    private static final long serialVersionUID = -4302286614830187326L;

    private int status;
    private java.lang.String msg;

    public TaggerResponse() {
    }
    public int getStatus() { return status;}
    public void setStatus(int status) { this.status = status;}
    public java.lang.String getMsg() { return msg;}
    public void setMsg(java.lang.String msg) { this.msg = msg;}
    /**
     * Axis finds these static factory methods by name; both build bean (de)serializers from
     * typeDesc, so fields are matched by the names registered below.
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }
    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TaggerResponse.class, true);

    static {
        // Static initialisers run in textual order, so typeDesc must stay declared above this
        // block or the block would not compile.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://plwordnet.pwr.pelbenix.pl/clarin/ws/takipi/", "TaggerResponse"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("", "status"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // status is a primitive int and so may not be nil, while msg, at the next field, is
        // nillable and can arrive as null.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("msg");
        elemField.setXmlName(new javax.xml.namespace.QName("", "msg"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
