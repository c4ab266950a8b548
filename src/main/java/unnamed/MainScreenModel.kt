package unnamed

/**
 * Builds the practice list and sends item taps either to the paywall or to game start.
 */
class MainScreenModel(
    private val purchaseManager: PurchaseManager,
    private val leaderboardManager: LeaderboardManager,
    private val rateAppManager: RateAppManager,
    private val configuration: AppConfiguration,
    private val analytics: Analytics,
    private val storage: SettingsStore,

    val headerModel: IconListViewModel,
    val paywallPopupModel: PaywallPopupModel,

    private val startGame: (ExerciseType) -> Unit,
) {
    /**
     * The items are built once at construction, so later configuration changes are not reflected.
     */
    val items: List<PracticeItem> = configuration.trainerKinds.map { type ->
        type.asPracticeItem()
    }

    /**
     * getScores reads the best score each time it is called and falls back to 0 for types with no
     * score.
     */
    private fun ExerciseType.asPracticeItem() = PracticeItem(
        trainerKind = this,
        analytics = analytics,
        isPaid = configuration.isTrainerKindEnabled(this),
        isPremiumFlow = purchaseManager.purchased(),
        getScores = { leaderboardManager.getBestScores()[this] ?: 0L },
        openPaywall = ::openPaywall,
        startGame = { startGameFor(this) },
    )

    private fun openPaywall() {
        paywallPopupModel.show()
    }

    private fun startGameFor(exerciseType: ExerciseType) {
        startGame(exerciseType)
    }

    /**
     * The rating prompt is only offered once storage records that a game-over has happened;
     * requestReview makes the final decision.
     */
    fun rateIfEligible() {
        if (storage.isWasOnGameOver()) rateAppManager.requestReview()
    }
}
