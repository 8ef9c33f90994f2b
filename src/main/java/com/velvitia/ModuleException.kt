/*
 * Error type that carries a short code string alongside its message.
 */
package com.velvitia

class ModuleException(val code: String, message: String) : Throwable(message)
