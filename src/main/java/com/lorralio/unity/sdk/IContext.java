/*
 * An empty marker interface that declares no methods.
 */
package com.lorralio.unity.sdk;

public interface IContext {

}
