package qualaRio;

/** What an organ carries for a computation (see MMR.Mir.OrganBag). */
public class Bag {
}
