/*
 * Checked exception that carries only a message and adds no fields.
 */
package com.fenvatec.ksbao.request;

final class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
