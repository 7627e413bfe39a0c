/*
 * Two BaseActivity subclasses that add nothing of their own, so each exists only as a distinct
 * class to start.
 */
package com.dornerio.tbapp.doubt

import com.dornerio.tbapp.base.ui.activities.BaseActivity

/**
 * Navigation targets that the doubt card opens (ActivityRouter, extra "params"): adding a comment
 * to an answer, and the doubts list. Their own screens are not part of this code.
 */
class AddCommentActivity : BaseActivity()

class DoubtsActivity : BaseActivity()
