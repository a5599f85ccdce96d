/*
 * Marker interface that adds no methods and only requires implementers to be Serializable.
 */
package LanvoTec.xgmes3.model;

import java.io.Serializable;

public interface IEitity extends  Serializable{

}
