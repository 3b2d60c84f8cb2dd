package com.lorradex.libcore.http.bean

/**
 * An answer whose content is not read: any JSON object decodes to it.
 */
class None
