/*
 * Shows a full-screen, non-cancelable dialog with a coupon's saving amount and details over a
 * playing animation, and closes itself when the animation ends, when the action view is tapped, or
 * when the observed lifecycle is destroyed. The binding exists only after onCreate, which the
 * platform runs on the first show(), so bind must be called after show or it throws on the
 * uninitialized binding.
 */
package com.dornerio.tbapp.allPayments.fragment

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dornerio.tbapp.base.utils.setClickAction
import com.dornerio.tbapp.models.payment.CouponAppliedModel
import com.dornerio.tbapp.payment.R
import com.dornerio.tbapp.payment.databinding.CouponAppliedBinding

class CouponAppliedDialog(
    context: Context
) : Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen), LifecycleObserver {

    /**
     * Assigned in onCreate; any access before the dialog is first shown throws.
     */
    lateinit var binding: CouponAppliedBinding

    companion object {
        fun create(context: Context, lifecycle: Lifecycle): CouponAppliedDialog {
            // Registering as an observer is what lets the destroy handler below close the dialog
            // together with its host.
            return CouponAppliedDialog(context).also { lifecycle.addObserver(it) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Dismissing on ON_DESTROY keeps the dialog from outliving the screen whose lifecycle it
        // observes.
        dismiss()
    }

    fun bind(model: CouponAppliedModel) {
        // For an amount of 50 this reads "₹ 50".
        binding.savingTv.text = "₹ ${model.amount}"
        binding.savingDetailsTv.text = model.couponDetails
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // A transparent window background leaves only the inflated layout visible.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.coupon_applied_dialog,
            null,
            false
        )
        setContentView(binding.root)
        // Back presses and outside touches do nothing, so the animation end and the action view
        // are the only ways to close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.animationView.playAnimation()
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {

            // The listener is added after playAnimation, but the end event still reaches it
            // because the animation finishes later.
            override fun onAnimationEnd(animation: Animator?) {
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

        })
        binding.actionTv.setClickAction {
            dismiss()
        }
    }

}
