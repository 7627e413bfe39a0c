package com.dornerio.tbapp.models.tb_super.payInEMI

/** The remote config's pay-in-EMI component settings, parsed from JSON; no caller reads a field of it yet. */
class PayInEMIComponentDetails
