/*
 * Defaults make a missing data object read as not adaptive and a missing success as false.
 */
package com.dornerio.tbapp.models.tests.asm.asmStatus

/** Whether a test is adaptive (ASM), which its own screen runs. */
data class GetASMStatusResponse(val success: Boolean = false, val data: Data = Data()) {
    data class Data(val isAsm: Boolean = false)
}
