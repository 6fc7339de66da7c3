/*
 * Empty subclass of Item that adds no fields, giving case types their own class.
 */
package com.ixvitor.bean;

public class CaseType extends Item {

}
