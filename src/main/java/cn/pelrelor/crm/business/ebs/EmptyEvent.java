/*
 * Declares an event type with no fields or methods, so it carries no data.
 */
package cn.pelrelor.crm.business.ebs;

public class EmptyEvent {
}
