package com.dornerio.tbapp.models.testbookSelect.professionalSkills

/** A professional skills course card. */
class TBSelectProfessionalSkillsData(var id: String = "", var title: String? = null)
