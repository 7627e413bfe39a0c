package com.dornerio.tbapp.models.viewType

/** The heading of the professional skills section. */
class TbSelectProfessionalSkillsHeading
