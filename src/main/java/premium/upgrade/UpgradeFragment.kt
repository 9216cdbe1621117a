package premium.upgrade

/**
 * The plans page SubscActivity shows in the pro package (SubscFallbackFragment serves the other
 * packages): the packs from the billing store, the purchase and restore actions and the close or
 * continue-with-ads control, read from the same "show_continue_with_ads_text" argument.
 */
class UpgradeFragment : SubscFallbackFragment()
