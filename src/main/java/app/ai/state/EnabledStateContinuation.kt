package app.ai.state

import app.ai.state.GenerationState
import app.ai.state.VerificationState
import app.ai.state.DetectionState

/**
 * True only when no generation is active, verification is not in progress
 * and nothing is being detected.
 */
fun ChatViewModel.isSendEnabled(
    generationState: GenerationState,
    verificationState: VerificationState,
    detectionState: DetectionState
): Boolean {
    // Any one of the three busy states disables sending.
    return !generationState.isActive && verificationState != VerificationState.Verifying.instance && !detectionState.isDetecting
}
