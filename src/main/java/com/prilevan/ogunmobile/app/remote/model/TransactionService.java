/*
 * Declares an empty class with no fields or methods.
 */
package com.prilevan.ogunmobile.app.remote.model;

public class TransactionService
{
}
