package unnamed;

/**
 * Both callbacks are built eagerly whenever a holder is constructed.
 */
public final class DualLazyHolder implements ValueProvider {
   public final MailBodyCallback first = new MailBodyCallback(new ConfigResponseHandler(14));
   public final MailBodyCallback second = new MailBodyCallback(new PathFactory(13));
}
